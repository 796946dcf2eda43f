/*
 * Holds a User, a PlatDrivers, an Owners and a raw List, with Lombok accessors; it is not
 * Serializable.
 */
package com.bririvik.ayd.model;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class UserInfoModel {
    User sysUser;
    PlatDrivers driver;
    Owners owners;
    /**
     * Raw List, so its elements come back as untyped Objects.
     */
    List list;
}
