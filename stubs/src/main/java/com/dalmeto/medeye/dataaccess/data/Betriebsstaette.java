// Stand-in for the medeye data-access layer (another program, served by no registry): only what this project calls.
package com.dalmeto.medeye.dataaccess.data;

import com.dalmeto.medeye.dataaccess.Entity;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Betriebsstaette implements Entity {

    private final Long ident;
}
