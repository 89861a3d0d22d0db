/*
 * Contract for setting and reading the current header text.
 */
package com.velvetia.bajajdigital.interfaces;

public interface HeaderInfo {

    public void setCurrentHeader(String header);

    public String getCurrentHeader();

}
