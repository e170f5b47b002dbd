package com.app.EdugorillaTest1.Modals;

import java.io.Serializable;

/**
 * L0 catalogue data (result.data of GET api/v1/ecatalog/L0, a JSON object). No field of it is read by the app.
 */
public class Data implements Serializable {
}
