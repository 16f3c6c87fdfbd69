/*
 * Base for processing stages: subclasses implement process and consume, attach records an owner,
 * and release notifies that owner, doing nothing if none was attached.
 */
package unnamed;

public abstract class PipelineStage {

  public PipelineOwner owner;

  public abstract PipelineResult process(PipelineInput[] inputs, PipelineContext context);

  public abstract void consume(Object object);

  public final void attach(PipelineOwner owner) {
    this.owner = owner;
  }

  public final void release() {
    if (owner != null) {
      owner.onStageReleased();
    }
  }

}
