package com.belvodex.fleet.ifam.entity.equipment;

import com.belvodex.fleet.ifam.entity.BaseEntity;

/**
 * A forklift marker on the map; it carries no fields.
 */
public class ForkliftMarketEntity extends BaseEntity {
}
