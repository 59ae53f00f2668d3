/*
 * Stand-in for the eID reader SDK's session data (outside code, like its client EidClient): what an
 * eID session hands its host (app/eid/EidDataCallback). No caller reads a member of it.
 */
package com.didichuxing.security.eid;

public class EidData {
}
