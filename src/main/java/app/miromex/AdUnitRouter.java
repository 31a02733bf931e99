/*
 * Routes ad callbacks by the AD_UNIT given at construction. INTERSTITIAL goes to A.a() and
 * REWARDED_VIDEO to X.a(). Any other unit only logs an internal warning.
 */
package app.miromex;

import com.ironsource.mediationsdk.A;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.X;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.logger.IronSourceError;

/**
 * Forwards callbacks to the interstitial or rewarded video manager depending on the AD_UNIT enum.
 */
public final class AdUnitRouter {

    public IronSource.AD_UNIT adUnit;

    public AdUnitRouter(IronSource.AD_UNIT adUnit) {
        this.adUnit = adUnit;
    }

    /**
     * Only REWARDED_VIDEO handles the ready result; interstitial units fall through to the
     * warning.
     */
    public void forwardReady(boolean result) {
        if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            X.a().a(result);
        } else {
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

    /**
     * Load failures call method a on the routed object, while show failures call method b.
     */
    public void forwardLoadFailure(IronSourceError error) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            A.a().a(error);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            X.a().a(error);
        } else {
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }

    public void forwardShowFailure(IronSourceError error) {
        if (adUnit == IronSource.AD_UNIT.INTERSTITIAL) {
            A.a().b(error);
        } else if (adUnit == IronSource.AD_UNIT.REWARDED_VIDEO) {
            X.a().b(error);
        } else {
            IronLog.INTERNAL.warning("ad unit not supported - " + adUnit);
        }
    }
}
