/* A fully connected layer on converted weights and biases (weight_bias): only the SDK reads their form,
   see vxcLoadWeightsBiasesParameter */
vx_status vxcCreateFullyConnectedReluLayer(void *node_info)
{
    return VX_ERROR_NOT_SUPPORTED;
}

void vxcReleaseFullyConnectedReluLayer(void **node_info)
{
    fully_connected_relu_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, info->node, 2, 4, &info->stage[0], &info->stage[1], &info->weight, &info->bias);
}
