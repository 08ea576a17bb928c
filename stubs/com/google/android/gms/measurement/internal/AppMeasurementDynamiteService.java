package com.google.android.gms.measurement.internal;

import unnamed.MeasurementRuntime;

/**
 * Stand-in for the Play services measurement service (measurement is not on the class path); only
 * the runtime field ServiceDispatchRunnable and ServiceEventRunnable read.
 */
public class AppMeasurementDynamiteService {
    public MeasurementRuntime runtime;
}
