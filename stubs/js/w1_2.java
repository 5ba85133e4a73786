// Stand-in for kotlinx.coroutines.Job's DefaultImpls under a renamed name (a_2.a = cancel$default); hands on to Job.cancel.
package js;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class w1_2 {
    private w1_2() {
    }

    public static final class a_2 {
        private a_2() {
        }

        public static void a(Job job, CancellationException cause, int defaultsMask, Object unused) {
            job.cancel((defaultsMask & 1) != 0 ? null : cause);
        }
    }
}
