package com.zalmefen.connect.models;

/**
 * A tile's product info; no field of it is read.
 */
public class ModelHomeProductInfo {
}
