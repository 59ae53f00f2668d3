/*
 * Serializable holder for a result's identifiers, media paths, score, threshold, quality and
 * message. The numbers are boxed, so each may be null.
 */
package com.megvii.liveness;

import java.io.Serializable;
import java.util.List;

/**
 * 活体检测结果模型
 */
public class LivenessResultInfo implements Serializable {
    public String token;
    public String sessionId;
    public String userId;
    public String videoPath;
    public String imagePath;
    public List<String> imagePaths;
    public Double score;
    public Double threshold;
    public Float quality;
    public String message;
}
