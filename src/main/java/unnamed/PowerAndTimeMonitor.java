/*
 * Watches one of two conditions, chosen by constructor, and reports 2 while it holds and 1
 * otherwise. The Context constructor sets kind 0 and keeps the PowerManager: it listens for
 * power-save changes and reports power-save mode. The other sets kind 1 and keeps a
 * TimeTuningBinding: it listens for time, time-zone and minute-tick broadcasts and reports night,
 * worked out from the last known location and sun times and cached until shortly after the next
 * sun event. refresh asks the owner for an update in both modes.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.PowerManager;

import java.util.Calendar;

public final class PowerAndTimeMonitor extends BaseReceiverHandler {
    public final int kind;
    public final ReceiverOwner owner;
    /**
     * Holds the PowerManager for kind 0 and the TimeTuningBinding for kind 1; each branch casts it
     * to match.
     */
    public final Object source;

    public PowerAndTimeMonitor(ReceiverOwner owner, TimeTuningBinding source) {
        super(owner);
        this.kind = 1;
        this.owner = owner;
        this.source = source;
    }

    @Override // unnamed.BaseReceiverHandler
    public final IntentFilter createFilter() {
        // The constructors set only 0 or 1, so the default branch serves kind 1.
        switch (this.kind) {
            case 0:
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                return intentFilter;
            default:
                IntentFilter intentFilter2 = new IntentFilter();
                intentFilter2.addAction("android.intent.action.TIME_SET");
                intentFilter2.addAction("android.intent.action.TIMEZONE_CHANGED");
                intentFilter2.addAction("android.intent.action.TIME_TICK");
                return intentFilter2;
        }
    }

    @Override // unnamed.BaseReceiverHandler
    public final int computeAvailability() {
        switch (this.kind) {
            case 0:
                return PowerUtils.isPowerSaveMode((PowerManager) this.source) ? 2 : 1;
            default:
                TimeTuningBinding tuningBinding = (TimeTuningBinding) this.source;
                LocationCache locationCache = (LocationCache) tuningBinding.cache;
                LocationManager locationManager = (LocationManager) tuningBinding.locationManager;
                long now = System.currentTimeMillis();
                boolean isNight = locationCache.value;
                // The cached flag stands until expiresAt; only then are location and sun times
                // worked out again.
                if (locationCache.expiresAt <= now) {
                    Context context = (Context) tuningBinding.context;
                    Location networkLocation = null;
                    // A result of 0 means granted; without permission, or if the provider lookup
                    // throws, that source gives no location.
                    if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("network")) {
                                networkLocation = locationManager.getLastKnownLocation("network");
                            }
                        } catch (Exception e) {
                            // provider lookup failed; treated as no location
                        }
                    }
                    Location gpsLocation = null;
                    if (PermissionUtils.checkPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                        try {
                            if (locationManager.isProviderEnabled("gps")) {
                                gpsLocation = locationManager.getLastKnownLocation("gps");
                            }
                        } catch (Exception e) {
                            // provider lookup failed; treated as no location
                        }
                    }
                    Location location;
                    // With both fixes the newer one wins and a tie goes to network; with only one,
                    // that one is used.
                    if (gpsLocation == null || networkLocation == null) {
                        location = gpsLocation != null ? gpsLocation : networkLocation;
                    } else if (gpsLocation.getTime() > networkLocation.getTime()) {
                        location = gpsLocation;
                    } else {
                        location = networkLocation;
                    }

                    if (location != null) {
                        long currentTimeMillis = System.currentTimeMillis();
                        boolean night = false;
                        if (SolarCalculator.instance == null) {
                            SolarCalculator.instance = new SolarCalculator();
                        }
                        SolarCalculator solarCalculator = SolarCalculator.instance;
                        solarCalculator.update(location.getLatitude(), location.getLongitude(), currentTimeMillis - 86400000);
                        solarCalculator.update(location.getLatitude(), location.getLongitude(), currentTimeMillis);
                        // The flag is read after the call for the current time; status 1 marks
                        // night.
                        if (solarCalculator.status == 1) {
                            night = true;
                        }

                        // Today's sunset and sunrise are kept before the call for tomorrow
                        // replaces them with tomorrow's values.
                        long sunset = solarCalculator.sunset;
                        long sunrise = solarCalculator.sunrise;
                        solarCalculator.update(location.getLatitude(), location.getLongitude(), currentTimeMillis + 86400000);
                        long nextSunrise = solarCalculator.sunrise;
                        // The next recheck is one minute after the next sun event: after sunset,
                        // tomorrow's sunrise; after sunrise, sunset; before it, sunrise. With
                        // sunrise 06:00, sunset 20:00 and now 14:00, that is 20:01. If either time
                        // is -1, the recheck is 12 hours away.
                        long nextUpdate = (sunset == -1 || sunrise == -1) ? currentTimeMillis + 43200000 : (currentTimeMillis > sunset ? nextSunrise : currentTimeMillis > sunrise ? sunset : sunrise) + 60000;
                        locationCache.value = night;
                        locationCache.expiresAt = nextUpdate;
                        isNight = night;
                    } else {
                        // Field 11 is Calendar.HOUR_OF_DAY, so 22:00 through 05:59 counts as
                        // night; nothing is cached here, so each call retries the location lookup.
                        int hour = Calendar.getInstance().get(11);
                        isNight = hour < 6 || hour >= 22;
                    }
                }

                return isNight ? 2 : 1;
        }
    }

    @Override // unnamed.BaseReceiverHandler
    public final void refresh() {
        switch (this.kind) {
            case 0:
                // Both modes make the same request of the owner.
                this.owner.requestUpdate(true, true);
                break;
            default:
                this.owner.requestUpdate(true, true);
                break;
        }
    }

    /**
     * Sets kind 0 and takes the PowerManager from the application context's power service.
     */
    public PowerAndTimeMonitor(ReceiverOwner owner, Context context) {
        super(owner);
        this.kind = 0;
        this.owner = owner;
        this.source = (PowerManager) context.getApplicationContext().getSystemService("power");
    }
}
