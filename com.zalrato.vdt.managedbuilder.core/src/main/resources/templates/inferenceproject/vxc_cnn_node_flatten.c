/* A tensor as two dimensions: the ones inside axis (innermost first), and the others */
static void vxcFlattenCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    memcpy(out->data, in->data, out->count * sizeof(vx_float32));
}

vx_status vxcCreateFlattenNode(void *node_info)
{
    tensor_flatten_info_t *info = node_info;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims), i, inner = 1, outer = 1;

    for (i = 0; i < num_dims; i++)
    {
        if ((vx_int32)i < (info->axis < 0 ? info->axis + (vx_int32)num_dims : info->axis))
            inner *= dims[i];
        else
            outer *= dims[i];
    }
    dims[0] = inner;
    dims[1] = outer;
    info->output = vxcCreateOutputTensor(info->graph, &info->tensor_split_info, &info->output_format, 2, dims, info->output_layer);
    info->node = vxcCreateCpuNode(info->graph, vxcFlattenCompute, info, &info->input, 1, &info->output, 1);
    return vxGetStatus((vx_reference)info->node);
}

void vxcReleaseFlattenNode(void **node_info)
{
    tensor_flatten_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, &info->node, 1, 1, &info->output);
}
