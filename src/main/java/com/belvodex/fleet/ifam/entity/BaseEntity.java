/*
 * Serializable base class extended by the entity beans; it adds only a fixed serialVersionUID.
 */
package com.belvodex.fleet.ifam.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable {

	private static final long serialVersionUID = -5952003074153700014L;
}
