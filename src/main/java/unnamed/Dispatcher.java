/*
 * Declares channel creation and attachment, dispatch with a completion callback, flush and close.
 */
package unnamed;

public interface Dispatcher {

  Channel createChannel(int i, ChannelOptions cpResults);

  void attach(Channel streamId);

  void dispatch(DispatchTarget transportContext, boolean streamId, CompletionCallback complete);

  void flush();

  void close();
}
