/*
 * Stand-in for the IronSource SDK's internal ad-unit event id (obfuscated name, used by
 * app.adunit.AbstractAdUnitReporter); it carries nothing here.
 */
package com.ironsource.mediationsdk.adunit.b;

public class b_2 {
}
