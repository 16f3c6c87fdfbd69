/*
 * dismiss clears the stored dialog controller's view by passing null to setView.
 */
package unnamed;

public final class DismissTask {
	public final DialogController controller;

	public final void dismiss() {
		this.controller.setView(null);
	}

	public DismissTask(DialogController dialogController) {
		this.controller = dialogController;
	}
}
