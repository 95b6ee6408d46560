package vn.solvonix.core.feature.chat.rx;

import io.reactivex.Observable;

import com.quickblox.core.server.Performer;
import com.quickblox.core.PerformProcessor;

/**
 * Turns a Performer into an async stream, one new source per call.
 */
public class RxPerformer implements PerformProcessor {

    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final PerformProcessor<?> instance =  new RxPerformer();

    private RxPerformer() {

    }

    @Override
    public Object process(Performer performer) {
        return performAsync(performer);
    }

    public <T> Observable<T> performAsync(final Performer<T> performer) {
        return Observable.create(new PerformerSource<T>(performer));
    }

}
