package com.quadarix.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.quadarix.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 584;
  public static final String VERSION_NAME = "4.8.9";
  /**
   * The SDK's API. The setting "quadarix.api.url" names it; without it, the origin of the app's
   * API setting "jaltero.api.url" is used (the local server sets that to this machine); without
   * either, the public host.
   */
  public static final String apiURL = resolveApiUrl();
  public static final String bookingApiUrl = "https://booking.quadarix.com/%s/api/booking";
  public static final String liveDataApi = "https://liveapi.quadarix.com";
  public static final String liveDataMqtt = "ssl://livedata-mq.quadarix.com:8883";

  static final String DEFAULT_API_URL = "https://api.quadarix.com";

  private static String resolveApiUrl() {
    String explicit = System.getProperty("quadarix.api.url");
    if (explicit != null && !explicit.isEmpty()) {
      return explicit.endsWith("/") ? explicit.substring(0, explicit.length() - 1) : explicit;
    }
    String app = System.getProperty("jaltero.api.url");
    if (app != null && !app.isEmpty()) {
      try {
        java.net.URI uri = java.net.URI.create(app);
        if (uri.getScheme() != null && uri.getRawAuthority() != null) {
          return uri.getScheme() + "://" + uri.getRawAuthority();
        }
      } catch (IllegalArgumentException ignored) {
        // A malformed setting falls back to the public host.
      }
    }
    return DEFAULT_API_URL;
  }
}
