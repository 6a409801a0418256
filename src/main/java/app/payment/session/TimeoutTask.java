package app.payment.session;

import java.util.TimerTask;

/**
 * Runs on the Timer's own thread when the timeout elapses.
 */
public final class TimeoutTask extends TimerTask {
    public final MasterBottomSheetViewModel session;

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        // Signals closeLiveData with Unit, posted from the timer's thread.
        this.session.getCloseLiveData().postValue(kotlin.Unit.INSTANCE);
    }

    public TimeoutTask(MasterBottomSheetViewModel masterBottomSheetViewModel) {
        this.session = masterBottomSheetViewModel;
    }
}
