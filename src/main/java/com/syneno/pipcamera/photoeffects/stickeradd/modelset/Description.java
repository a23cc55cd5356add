/*
 * Serializable holder whose one field Gson maps to and from the JSON key _content.
 */
package com.syneno.pipcamera.photoeffects.stickeradd.modelset;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Description implements Serializable {

    @Expose
    @SerializedName("_content")
    private String content;
}
