// Stand-in for ksoap2-android (org.ksoap2, served by no registry): the fault a SOAP server answers.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultstring;

    public SoapFault(String faultstring) {
        super(faultstring);
        this.faultstring = faultstring;
    }
}
