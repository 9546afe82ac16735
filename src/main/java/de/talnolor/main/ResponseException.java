/*
 * Checked exception holding a service name, exposed by getService, and a detail string.
 */
package de.talnolor.main;

public class ResponseException extends Exception {
 
    String detail;
    String service;
 
    public ResponseException(String svc, String det) {
       service = svc;
       detail = det;
    }
 
    public String getService() {
       return service;
    }
 }
