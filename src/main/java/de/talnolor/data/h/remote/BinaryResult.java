/*
 * Pairs a request with the raw bytes fetched for it: the request is fixed when the object is
 * constructed, while the data stays null until setData is called.
 */
package de.talnolor.data.h.remote;

import de.talnolor.data.search.RequestBase;

public class BinaryResult {

	private final RequestBase request;
	private byte[] data;

	public BinaryResult(RequestBase request) {
		this.request = request;
	}

	public RequestBase getRequest() {
		return this.request;
	}

	public byte[] getData() {
		return this.data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
