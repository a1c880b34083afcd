// Stand-in for the medeye data-access layer (another program, served by no registry): only what this project calls.
package com.dalmeto.medeye.dataaccess;

public interface Entity {

    Long getIdent();
}
