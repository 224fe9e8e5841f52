/* Maps resized to the size of the output, nearest or bilinear (area too): OpenVX has none, so it runs on the CPU */
static void vxcImageResizeLayerCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    image_resize_info_t *info = node_info;
    vx_size iw = in->dims[0], ih = in->dims[1], ow = out->dims[0], oh = out->dims[1], i, x0, y0, x1, y1;
    vx_float32 sx = info->align_corners && ow > 1 ? (iw - 1.0f) / (ow - 1) : (vx_float32)iw / ow;
    vx_float32 sy = info->align_corners && oh > 1 ? (ih - 1.0f) / (oh - 1) : (vx_float32)ih / oh, fx, fy, *p;

    for (i = 0; i < out->count; i++)
    {
        fx = i % ow * sx;
        fy = i / ow % oh * sy;
        p = in->data + i / (ow * oh) * iw * ih;
        x0 = fx < iw - 1 ? (vx_size)fx : iw - 1;
        y0 = fy < ih - 1 ? (vx_size)fy : ih - 1;
        if (info->type == VX_INTERPOLATION_NEAREST_NEIGHBOR)
        {
            out->data[i] = p[y0 * iw + x0];
            continue;
        }
        x1 = x0 + 1 < iw ? x0 + 1 : x0;
        y1 = y0 + 1 < ih ? y0 + 1 : y0;
        fx -= x0;
        fy -= y0;
        out->data[i] = (p[y0 * iw + x0] * (1 - fx) + p[y0 * iw + x1] * fx) * (1 - fy) + (p[y1 * iw + x0] * (1 - fx) + p[y1 * iw + x1] * fx) * fy;
    }
}

vx_status vxcCreateImageResizeLayer(void *node_info)
{
    image_resize_info_t *info = node_info;

    info->output = vxcCreateOutputFromMeta(info->graph, &info->tensor_split_info, &info->output_info, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcImageResizeLayerCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseImageResizeLayer(void **node_info)
{
    image_resize_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
