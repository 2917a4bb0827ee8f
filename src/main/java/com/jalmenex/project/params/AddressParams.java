package com.jalmenex.project.params;

import java.io.Serializable;

/**
 * Body of an address request.
 */
public class AddressParams implements Serializable {
}
