package com.mb.jiaoguo.networds.responses;

/**
 * A video category (video/category, video/categorys/). No member is read yet.
 */
public class CategoryResponse {
}
