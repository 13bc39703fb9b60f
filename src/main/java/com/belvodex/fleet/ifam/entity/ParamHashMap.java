/*
 * HashMap subclass that adds nothing, so it behaves exactly as HashMap.
 */
package com.belvodex.fleet.ifam.entity;

import java.util.HashMap;

public class ParamHashMap<K, V> extends HashMap<K, V> {
}
