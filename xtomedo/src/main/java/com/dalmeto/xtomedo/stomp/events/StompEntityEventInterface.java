/*
 * Contract for events about one entity, exposing its ident and its Entity subclass.
 */
package com.dalmeto.xtomedo.stomp.events;

import com.dalmeto.medeye.dataaccess.Entity;

public interface StompEntityEventInterface {

    Long entityIdent();

    Class<? extends Entity> entityClass();

}
