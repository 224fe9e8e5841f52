/*
 * Stores a header's target and version strings, null until set; the fields are package-visible, so
 * same-package code can also access them directly.
 */
package com.zalrato.vdt.vanalyzer.internal.core;

public class VpdHeader {
        // Vp Target
        String fVpdTarget;

        // Vp Header Version
        String fVpdHeaderVersion;

        public String getVPTarget(){
            return fVpdTarget;
        }

        public String getHeaderVersion(){
            return fVpdHeaderVersion;
        }

        public void setVPTarget(String vpTarget){
            fVpdTarget = vpTarget;
        }

        public void setHeaderVersion(String headerVersion){
            fVpdHeaderVersion = headerVersion;
        }
}
