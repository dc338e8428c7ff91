/*
 * Shape of the config reply: data carries flags and numbers named like the matching
 * BbIdentifyConfig fields.
 */
package li.xue.verify;

final class ConfigResponse {
    Data data;

    static final class Data {
        boolean identifyRequired;
        boolean verified;
        int refreshInterval;
        int serverFlag;
        int verifyValue;
    }
}
