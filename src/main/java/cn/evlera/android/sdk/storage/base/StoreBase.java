/*
 * Empty abstract base type with no members or behavior of its own.
 */
package cn.evlera.android.sdk.storage.base;

public abstract class StoreBase {
}
