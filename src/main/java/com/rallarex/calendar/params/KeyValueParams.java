/*
 * Three public strings; only request_uuid gets a value, generated once per instance.
 */
package com.rallarex.calendar.params;

import app.util.IdGenerator;

public class KeyValueParams {

    public String setting_key;

    public String setting_value;

    public String request_uuid = IdGenerator.generateUuid();
}
