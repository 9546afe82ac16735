/*
 * Holds the data of one push subscription: a state, a JSON document, the connection request it
 * watches, a display name and a checksum. All of these are fixed at construction except the JSON.
 * SubscriptionEditor parses the JSON, writes every change back through setJson and sets the
 * description.
 */
package de.talnolor.notification.subscription;

import de.talnolor.data.h.search.ConnectionRequest;

public class Subscription
{
	private String description;
	private String token;
	private String subscriptionId;
	/**
	 * count, interval and timestamp stay 0 until their setters are called, because the constructor
	 * does not touch them.
	 */
	private int count = 0;
	private int interval = 0;
	private long timestamp = 0;
	private String state;
	/**
	 * Serialized subscription document; SubscriptionEditor reads the notification flags, lead time
	 * and serviceDays strings from it and rewrites it.
	 */
	private String json;
	private ConnectionRequest route;
	private String name;
	private String checksum;

	public Subscription(String state, String json, ConnectionRequest route, String name,
			String checksum) {
		this.state = state;
		this.json = json;
		this.route = route;
		this.name = name;
		this.checksum = checksum;
	}
	
	public String getState() {
		return state;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public int getCount() {
		return count;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public ConnectionRequest getRoute() {
		return route;
	}

	public String getName() {
		return name;
	}

	public String getChecksum() {
		return checksum;
	}

	public String getToken() {
		return token;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	public void setToken(String token) {
		this.token = token;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getInterval() {
		return interval;
	}

	public void setSubscriptionId(String subscriptionId) {
		this.subscriptionId = subscriptionId;
	}

	public String getSubscriptionId() {
		return subscriptionId;
	}
	
	

}
