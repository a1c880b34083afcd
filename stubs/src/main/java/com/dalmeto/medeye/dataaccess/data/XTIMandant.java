// Stand-in for the medeye data-access layer (another program, served by no registry): only what this project calls.
package com.dalmeto.medeye.dataaccess.data;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class XTIMandant {

    private final String name;
}
