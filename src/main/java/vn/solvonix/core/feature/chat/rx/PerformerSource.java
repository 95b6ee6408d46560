package vn.solvonix.core.feature.chat.rx;

import com.quickblox.core.server.Performer;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runs a performer on subscription, on the subscriber's thread: its result is emitted, then the
 * stream completes; a null result (such as a Void call) only completes; a failure is the error.
 */
class PerformerSource<T> implements ObservableOnSubscribe<T> {

    private final Performer<T> performer;

    PerformerSource(Performer<T> performer) {
        this.performer = performer;
    }

    @Override
    public void subscribe(ObservableEmitter<T> emitter) {
        try {
            T result = performer.perform();
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        } catch (Exception e) {
            // tryOnError, not onError, so a failure after the subscriber has disposed is dropped
            // instead of going to the global RxJava error handler.
            emitter.tryOnError(e);
        }
    }
}
