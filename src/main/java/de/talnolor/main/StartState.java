/*
 * Holds one named, labelled and ordered startup step with an optional listener and style, and
 * links the steps into a singly linked chain through next.
 */
package de.talnolor.main;

/**
 * Step of the startup chain that StartupTask walks; steps follow each other through next.
 */
public class StartState
{
    
    private StartState next;
    
    private String name, label;
    
    private int order;
    
    private BoolIntListener listener;
    
    private int style;
    
    public StartState(String name, String label, int order)
    {
        this.name = name;
        this.label = label;
        this.order = order;
    }
    
    /**
     * The three-argument constructor leaves listener null and style 0.
     */
    public StartState(String name, String label, int order,
            BoolIntListener listener, int style)
    {
        this.name = name;
        this.label = label;
        this.order = order;
        this.listener = listener;
        this.style = style;
    }
    
    public int getOrder()
    {
        return order;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getLabel()
    {
        return label;
    }
    
    public BoolIntListener getListener()
    {
        return listener;
    }
    
    public int getStyle()
    {
        return style;
    }
    
    public StartState getNext()
    {
        return next;
    }
    
    /**
     * Replaces the rest of the chain from this step on, unlike appendNext.
     */
    public void setNext(StartState next)
    {
        this.next = next;
    }
    
    /**
     * Recurses to the tail and attaches the item there, so its cost grows with the chain length;
     * appending a step that is already in the chain makes a cycle, and later appends then recurse
     * without end.
     */
    public void appendNext(StartState item)
    {
        if (next == null)
        {
            next = item;
        }
        else
        {
            next.appendNext(item);
        }
    }
}
