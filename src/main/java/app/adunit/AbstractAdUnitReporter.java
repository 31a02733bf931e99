/*
 * Gives ad-unit subclasses three final shortcuts that pass events to one injected d_2 reporter,
 * with optional data and a delay; reportEvent passes null as the data.
 */
package app.adunit;

import com.ironsource.mediationsdk.adunit.b.b_2;
import com.ironsource.mediationsdk.adunit.b.d_2;

import java.util.Map;

public abstract class AbstractAdUnitReporter {

    public final d_2 reporter;

    public AbstractAdUnitReporter(d_2 reporter) {
        this.reporter = reporter;
    }

    public final void reportEvent(b_2 event) {
        reportEventWithData(event, null);
    }

    public final void reportEventWithData(b_2 event, Map<String, Object> data) {
        reporter.b(event, data);
    }

    public final void reportEventWithDataAndDelay(b_2 event, Map<String, Object> data, long delay) {
        reporter.c(event, data, delay);
    }
}
