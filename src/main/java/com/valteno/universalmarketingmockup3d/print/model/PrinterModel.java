package com.valteno.universalmarketingmockup3d.print.model;

import java.io.Serializable;

/** A saved printer file (a PRINTER_INFO row); printerFilename holds its path or content URI. */
public class PrinterModel implements Serializable {
    public String printerId, printerFilename, productId;
}
