package li.xue.verify;

/**
 * RealNameManager 所用的名字，与 BbIdentifyConfig 是同一组字段。
 */
public class IdentifyConfig extends BbIdentifyConfig {
}
