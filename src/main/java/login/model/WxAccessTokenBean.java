/*
 * Holds the fields of an access-token reply as public snake_case fields, with camelCase setters
 * and a few getters over the same fields. toString prints all six fields.
 */
package login.model;

public class WxAccessTokenBean {
    /**
     *  接口调用凭证
     */
    public String access_token;
    /**
     * access_token接口调用凭证超时时间
     */
    public int expires_in;
    /**
     * 用户刷新access_token
     */
    public String refresh_token;
    /**
     * 授权用户唯一标识
     */
    public String openid;
    /**
     * 用户授权的作用域
     */
    public String scope;
    /**
     * 公众号唯一性的用户标识
     */
    public String unionid;

    /**
     * With the no-argument constructor, every field starts as null (or 0 for expires_in) until it
     * is set.
     */
    public WxAccessTokenBean() {
    }

    public String getAccessToken() {
        return access_token;
    }

    public void setAccessToken(String accessToken) {
        this.access_token = accessToken;
    }

    /**
     * Stored as given in an int; no unit conversion or validation happens here.
     */
    public void setExpiresIn(int expiresIn) {
        this.expires_in = expiresIn;
    }

    public void setRefreshToken(String refreshToken) {
        this.refresh_token = refreshToken;
    }

    public String getOpenId() {
        return openid;
    }

    public void setOpenId(String openId) {
        this.openid = openId;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUnionId(String unionId) {
        this.unionid = unionId;
    }

    @Override
    public String toString() {
        return "access_token:" + access_token + ",expires_in:" + expires_in + ",refresh_token:" + refresh_token + ",openid:" + openid + ",scope:" + scope + ",unionid:" + unionid;
    }
}
