/*
 * Parses a semicolon-separated key=value string into three public fields. Parts without '=' and
 * unknown keys are skipped, and a null input leaves every field null.
 */
package alipay;

/**
 * The Alipay result string "resultStatus={9000};memo={...};result={...}", split into its fields.
 */
public class Result {

    public String resultStatus;
    public String memo;
    public String result;

    public Result(String raw) {
        if (raw == null) {
            return;
        }
        // Only the first '=' of each part separates key from value. For example, the part
        // 'result={a=b}' yields key 'result' and, once the braces are stripped, value 'a=b'.
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("memo")) {
                memo = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }
}
