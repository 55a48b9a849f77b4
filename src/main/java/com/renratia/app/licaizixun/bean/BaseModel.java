/*
 * Empty base class whose only role is to make its subclasses Serializable.
 */
package com.renratia.app.licaizixun.bean;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
