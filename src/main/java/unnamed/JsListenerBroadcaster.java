/*
 * Fans each JsEventListener call out to the listener entries given at construction: each method
 * wraps its arguments in a small event object and hands it to the inherited dispatch.
 */
package unnamed;

import java.util.Set;

public final class JsListenerBroadcaster extends ListenerBroadcaster<JsEventListener> implements JsEventListener {
    public JsListenerBroadcaster(Set<ListenerEntry<JsEventListener>> set) {
        super(set);
    }

    @Override
    public final void onPayloadReady(JsPayload payload) {
        dispatch(new PayloadReadyEvent(payload));
    }

    @Override
    public final void onPayloadChanged(JsPayload payload) {
        dispatch(new PayloadChangedEvent(payload));
    }

    @Override
    public final void onReset() {
        // onReset has no arguments, so a method reference stands in for an event object.
        dispatch(JsEventListener::onReset);
    }

    @Override
    public final void onPayloadDone(JsPayload payload) {
        dispatch(new PayloadDoneEvent(payload));
    }

    @Override
    public final void setMuted(boolean z) {
        dispatch(new MutedEvent(z));
    }

    @Override
    public final void setEnabled(boolean z) {
        dispatch(new EnabledEvent(z));
    }
}
