/*
 * Declares read access to a country's code, locale and mobile country codes.
 */
package app.tracking;

public interface CountryInfo {
    ///国家代码
    String getCountryCode();
    ///国家locale
    String getLocale();
    ///国家的mcc移动国家代码
    String[] getCountryMcc();
}
