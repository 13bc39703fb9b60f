/*
 * Generic class with two type parameters and no members.
 */
package com.belvodex.fleet.ifam.utils;

public class CAutoCopy<TParent, TChild> {
}
