/* Network and node helpers of the generated inference project (spliced into vxc_nn_<model>_node.c) */

void *vxcAllocNodeInfo(size_t size)
{
    return calloc(1, size);
}

void vxcNetworkExit(vxc_net_info_t *net_info)
{
    if (net_info == NULL)
        return;
    if (net_info->dfh != NULL)
        fclose(net_info->dfh);
    free(net_info->node_info);
    free(net_info->outputs);
    free(net_info);
}

/* node_num slots of node information, room for output_num outputs, and the weights file if any */
vxc_net_info_t *vxcNetworkInit(vx_context context, int node_num, int input_num, int output_num, char *data_file_name)
{
    vxc_net_info_t *net_info = calloc(1, sizeof(vxc_net_info_t));

    if (net_info == NULL)
        return NULL;
    net_info->context = context;
    net_info->node_num = node_num;
    net_info->input_num = input_num;
    net_info->output_num = output_num;
    net_info->node_info = calloc(node_num > 0 ? node_num : 1, sizeof(void *));
    net_info->outputs = calloc(output_num > 0 ? output_num : 1, sizeof(vx_tensor));
    if (data_file_name != NULL && data_file_name[0] != '\0')
    {
        net_info->dfh = fopen(data_file_name, "rb");
        if (net_info->dfh == NULL)
            vlog("cannot open %s: %s\n", data_file_name, strerror(errno));
    }
    if (net_info->node_info == NULL || net_info->outputs == NULL)
    {
        vxcNetworkExit(net_info);
        return NULL;
    }
    return net_info;
}

/* A tensor of the input's shape in the given format: a real one for an output layer, else virtual */
static vx_tensor vxcCreateOutputTensor(vx_graph graph, vx_tensor input, tensor_format_info_t *format, vx_bool output_layer)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION];
    vx_size num_dims = 0;
    vx_int8 fixed_point_pos = 0;

    if (vxQueryTensor(input, VX_TENSOR_NUMBER_OF_DIMS, &num_dims, sizeof(num_dims)) != VX_SUCCESS
        || num_dims > NN_TENSOR_MAX_DIMENSION
        || vxQueryTensor(input, VX_TENSOR_DIMS, dims, num_dims * sizeof(vx_size)) != VX_SUCCESS)
        return NULL;
    if (format->quant_format == VX_QUANT_DYNAMIC_FIXED_POINT)
        fixed_point_pos = format->quant_data.dfp.fixed_point_pos;
    if (output_layer)
        return vxCreateTensor(vxGetContext((vx_reference)graph), num_dims, dims, format->data_format, fixed_point_pos);
    return vxCreateVirtualTensor(graph, num_dims, dims, format->data_format, fixed_point_pos);
}

vx_status vxcCreateActivationLayer(void *node_info)
{
    activation_info_t *info = (activation_info_t *)node_info;

    info->output = vxcCreateOutputTensor(info->graph, info->input, &info->output_format, info->output_layer);
    VXC_VERIFY_PTR(info->output, error);
    info->node = vxActivationLayer(info->graph, info->input, info->func, info->a, info->b, info->output);
    return vxGetStatus((vx_reference)info->node);

error:
    return VX_ERROR_NO_MEMORY;
}

void vxcReleaseActivationLayer(void **node_info)
{
    activation_info_t *info;

    if (node_info == NULL || *node_info == NULL)
        return;
    info = (activation_info_t *)*node_info;
    if (info->node != NULL)
        vxReleaseNode(&info->node);
    if (info->output != NULL)
        vxReleaseTensor(&info->output);
    free(info);
    *node_info = NULL;
}
