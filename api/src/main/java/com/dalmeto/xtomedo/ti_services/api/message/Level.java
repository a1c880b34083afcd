/*
 * Seven message levels, declared from DATA through FATAL, plus UNKNOWN.
 */
package com.dalmeto.xtomedo.ti_services.api.message;

public enum Level {

    DATA, INFO, WARN, ERROR, IMPORTANT, FATAL, UNKNOWN
  }
