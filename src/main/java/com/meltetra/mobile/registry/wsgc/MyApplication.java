/*
 * Application class that only inherits BaseApplication's behaviour, adding nothing.
 */
package com.meltetra.mobile.registry.wsgc;

import application.BaseApplication;

public class MyApplication extends BaseApplication {
}
