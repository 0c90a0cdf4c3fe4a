/*
 * Immutable value holding a token, its expiration timestamp and a response code, with value
 * equality, a matching hash and a readable form.
 */
package unnamed;

public final class TokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final int responseCode;

    /**
     * Parameters come as code, timestamp, token, the reverse of the field order.
     */
    public TokenResult(int responseCode, long tokenExpirationTimestamp, String token) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    public final boolean equals(Object o) {
        // Response code 0 is treated as absent and equals only 0; other codes are compared through
        // the code itself.
        if (o != this) {
            if (o instanceof TokenResult) {
                TokenResult other = (TokenResult) o;
                int responseCode = other.responseCode;
                String token = other.token;
                String thisToken = this.token;
                if ((thisToken == null ? token == null : thisToken.equals(token)) && tokenExpirationTimestamp == other.tokenExpirationTimestamp) {
                    int thisCode = this.responseCode;
                    if (thisCode == 0 ? responseCode == 0 : thisCode == responseCode) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String token = this.token;
        int hash = ((token == null ? 0 : token.hashCode()) ^ 0xf4243) * 1000003;
        long expiration = this.tokenExpirationTimestamp;
        int code = this.responseCode;
        // The timestamp folds its high and low 32 bits together, and the token hash and timestamp
        // are mixed with the multiplier 1000003; a zero code contributes 0, matching equals, so
        // equal results hash alike.
        return (code != 0 ? Integer.hashCode(code) : 0) ^ (hash ^ (int) (expiration >>> 32 ^ expiration)) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("TokenResult{token=").append(token).append(", tokenExpirationTimestamp=")
                .append(tokenExpirationTimestamp).append(", responseCode=");
        int code = this.responseCode;
        // Codes 1, 2 and 3 print as OK, BAD_CONFIG and AUTH_ERROR; any other code, including 0,
        // prints as null.
        return builder.append(code != 1 ? code != 2 ? code != 3 ? "null" : "AUTH_ERROR" : "BAD_CONFIG" : "OK").append("}")
                .toString();
    }
}
