package cn.evlera.android.sdk.model.api;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

/**
 * 请求参数基类：子类的字段（含私有字段）即为url参数，值为null的不拼接
 */
public class BaseParam {
    private String url;
    private String pathSuffix = "";

    public BaseParam() {
    }

    public BaseParam(String url) {
        this.url = url;
    }

    public void setPathSuffix(String pathSuffix) {
        this.pathSuffix = pathSuffix;
    }

    /**
     * @return url + 后缀 + "?" + 参数
     */
    public String getParamedUrl() {
        return getParamedUrl(url + pathSuffix);
    }

    /**
     * @return url + "?" + name=value, URL-encoded and joined by "&"
     */
    public String getParamedUrl(String url) {
        StringBuilder sb = new StringBuilder(url).append('?');
        boolean first = true;
        for (Class<?> c = getClass(); c != BaseParam.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value == null) continue;
                    if (!first) sb.append('&');
                    sb.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                    first = false;
                } catch (IllegalAccessException | UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return sb.toString();
    }
}
