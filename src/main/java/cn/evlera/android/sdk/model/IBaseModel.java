package cn.evlera.android.sdk.model;

import java.io.Serializable;

/**
 * Models kept by ObjectPreferences are serialized, so every model is Serializable.
 */
public interface IBaseModel extends Serializable {
}
