package com.igaworks;

import android.app.Application;

/**
 * Stand-in for the IGAWorks SDK's base Application (the SDK is not served here). The SDK's own
 * start-up (its analytics session) has no service to reach, so this is a plain Application.
 */
public class IgawDefaultApplication extends Application {
}
